/*
 * Holds one parsed search page as nested Serializable objects whose @SerializedName keys match the
 * JSON, so Gson fills each field from its key and leaves it null when the key is absent. A reader
 * walks items, then each item's id for the video id and its snippet for title, channel name and,
 * through thumbnails, the medium image URL; nextPageToken and pageInfo describe the page as a
 * whole.
 */
package app.youtube.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a YouTube Data API v3 search response, holding only the fields the app reads.
 */
public class YoutubeSearchModel implements Serializable {
    /**
     * Null when the response carries no token.
     */
    @SerializedName("nextPageToken")
    private String nextPageToken;
    @SerializedName("pageInfo")
    private PageInfo pageInfo;
    @SerializedName("items")
    private List<Item> items;

    public String getNextPageToken() {
        return this.nextPageToken;
    }

    public PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public List<Item> getItems() {
        return this.items;
    }

    public static class PageInfo implements Serializable {
        @SerializedName("totalResults")
        private Integer totalResults;

        /**
         * Boxed, so it is null when pageInfo lacks totalResults, and unboxing it then throws.
         */
        public Integer getTotalResults() {
            return this.totalResults;
        }
    }

    /**
     * A search result. An item built with an id of -10 is the list's loading row; results parsed
     * from a response have id 0.
     */
    public static class Item implements Serializable {
        /**
         * transient keeps it out of both Gson and Java serialization, so only the int constructor
         * sets it and a deserialized item reads 0.
         */
        private transient int _id;
        @SerializedName("id")
        private Id id;
        @SerializedName("snippet")
        private Snippet snippet;

        public Item() {
        }

        public Item(int _id) {
            this._id = _id;
        }

        public int get_id() {
            return this._id;
        }

        public Id getId() {
            return this.id;
        }

        public Snippet getSnippet() {
            return this.snippet;
        }
    }

    public static class Id implements Serializable {
        @SerializedName("videoId")
        private String videoId;

        public String getVideoId() {
            return this.videoId;
        }
    }

    public static class Snippet implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("channelTitle")
        private String channelTitle;
        @SerializedName("thumbnails")
        private Thumbnails thumbnails;

        public String getTitle() {
            return this.title;
        }

        public String getChannelTitle() {
            return this.channelTitle;
        }

        public Thumbnails getThumbnails() {
            return this.thumbnails;
        }
    }

    public static class Thumbnails implements Serializable {
        /**
         * Only the medium size is mapped; Gson skips the other thumbnail sizes in the JSON.
         */
        @SerializedName("medium")
        private Thumbnail medium;

        public Thumbnail getMedium() {
            return this.medium;
        }
    }

    public static class Thumbnail implements Serializable {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return this.url;
        }
    }
}

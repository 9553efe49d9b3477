// Stand-in for an ExoPlayer ID3 frame predicate constant read by the MP3 frame predicate.
package tags;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class TagReader {
    public static final Id3Decoder.FramePredicate FRAME_PREDICATE = Id3Decoder.NO_FRAMES_PREDICATE;

    private TagReader() {
    }
}

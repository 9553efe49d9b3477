/*
 * Turns transport_contexts rows into TransportContext objects, rebuilds Rating subclasses from
 * bundles using a stored type tag, and filters ID3 frames by id. The rating path dispatches on the
 * tag and checks the subtype's own type field before building. The row path reads every remaining
 * row of the cursor it is given.
 */
package app.transport;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;

import java.util.ArrayList;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Assertions;
import event.Encoding;
import event.Priority;
import mapping.PriorityMapping;
import media.HeartRating;
import media.PercentageRating;
import media.Rating;
import media.StarRating;
import media.ThumbRating;
import runtime.BasicTransportContext;
import runtime.TransportContext;

public final class ContextRowReader implements EventStore.DatabaseCallback, Bundleable.Creator, Id3Decoder.FramePredicate {
    public static final ContextRowReader READER_ONE = new ContextRowReader(1);
    public static final ContextRowReader READER_THREE = new ContextRowReader(3);
    public static final ContextRowReader READER_TWO = new ContextRowReader(2);

    public ContextRowReader(int i) {
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        boolean matched = false;
        // Two frame ids are accepted, compared one code at a time. For major version 2 the fourth
        // code is not checked, since ID3v2.2 frame ids have only three characters.
        boolean isComment = i2 == 67 && i3 == 79 && i4 == 77 && (i5 == 77 || i == 2);
        boolean isMllt = i2 == 77 && i3 == 76 && i4 == 76 && (i5 == 84 || i == 2);
        if (isComment || isMllt) {
            matched = true;
        }
        return matched;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Rating rating;
        Bundleable.Creator<Rating> creator = Rating.CREATOR;
        boolean positive = false;
        // The tag under key "0" picks the subtype: 0 heart, 1 percentage, 2 star, 3 thumb. A
        // missing tag reads as -1 and reaches the exception below.
        int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
        if (ratingType == 0) {
            int type = HeartRating.TYPE;
            // The heart rating's own type field must also read 0, otherwise checkArgument throws
            // IllegalArgumentException.
            Assertions.checkArgument(bundle.getInt(HeartRating.keyForField(0), -1) == 0);
            // Field 1 records whether a rating was set. When it is false, the unrated form is
            // built and field 2 is never read.
            if (bundle.getBoolean(HeartRating.keyForField(1), false)) {
                rating = new HeartRating(bundle.getBoolean(HeartRating.keyForField(2), false));
            } else {
                rating = new HeartRating();
            }
        } else if (ratingType != 1) {
            Bundleable fromBundle;
            if (ratingType != 2) {
                if (ratingType == 3) {
                    // Thumb ratings, like star ratings below, are rebuilt by their own creator
                    // from the whole bundle.
                    fromBundle = ThumbRating.CREATOR.fromBundle(bundle);
                } else {
                    throw new IllegalArgumentException("Encountered unknown rating type: " + ratingType);
                }
            } else {
                fromBundle = StarRating.CREATOR.fromBundle(bundle);
            }
            return (Rating) fromBundle;
        } else {
            int type = PercentageRating.TYPE;
            if (bundle.getInt(PercentageRating.keyForField(0), -1) == 1) {
                positive = true;
            }
            // The percentage type field must read 1, matching the outer tag, or
            // IllegalArgumentException is thrown.
            Assertions.checkArgument(positive);
            float f = bundle.getFloat(PercentageRating.keyForField(1), -1.0f);
            // -1 is the unset sentinel, so a stored value of exactly -1.0 also reads back as an
            // unrated percentage.
            if (f == -1.0f) {
                rating = new PercentageRating();
            } else {
                rating = new PercentageRating(f);
            }
        }
        return rating;
    }

    @Override
    public Object apply(Object obj) {
        Encoding encoding = EventStore.PROTOBUF_ENCODING;
        Cursor cursor = (Cursor) obj;
        ArrayList arrayList = new ArrayList();
        // Each row becomes one context: column 1 is the backend name, column 2 a priority code
        // mapped through PriorityMapping, and column 3 Base64 extras or null. The query feeding
        // this cursor must keep that column order.
        while (cursor.moveToNext()) {
            TransportContext.Builder builder = TransportContext.builder();
            builder.setBackendName(cursor.getString(1));
            Priority priority = PriorityMapping.valueOf(cursor.getInt(2));
            BasicTransportContext.Builder contextBuilder = (BasicTransportContext.Builder) builder;
            contextBuilder.priority = priority;
            String extras = cursor.getString(3);
            contextBuilder.extras = extras == null ? null : Base64.decode(extras, 0);
            arrayList.add(contextBuilder.build());
        }
        return arrayList;
    }
}

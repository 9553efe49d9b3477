// Stand-in for an ExoPlayer extractor created by an extractor factory; it recognises no input.
package parser;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;

public final class StreamExtractor implements Extractor {
    public final int flags;

    public StreamExtractor(int flags) {
        this.flags = flags;
    }

    /**
     * Always false, so this stub recognises no stream; real ExoPlayer extractors inspect the
     * input's format.
     */
    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        return RESULT_END_OF_INPUT;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}

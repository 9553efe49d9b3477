/*
 * Supplies ExoPlayer with a random play order over item indices 0..n-1. The shuffled array lists
 * item indices in play order and indexInShuffled is its inverse, so next and previous lookups take
 * constant time. Each clone method builds a new permutation for an inserted, removed or cleared
 * playlist and seeds the new instance from this one's Random.
 */
package app.model;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ShuffleOrder implements com.google.android.exoplayer2.source.ShuffleOrder {
    public final String tag = ShuffleOrder.class.getSimpleName();
    /**
     * shuffled[p] is the item played at position p; the array must hold each of 0..n-1 exactly
     * once.
     */
    public final int[] shuffled;
    public final int[] indexInShuffled;
    public final Random random;

    public ShuffleOrder(int length, Random random, List<MusicModel> incomingList) {
        this(createShuffledList(length, random), random);

    }

    // Random permutation of 0..length-1 built by an inside-out shuffle.
    private static int[] createShuffledList(int length, Random random) {
        int[] shuffled = new int[length];
        for (int i = 0; i < length; i++) {
            // Example with length 3 and draws 0, 0, 1: [0], then [1,0], then [1,2,0].
            int swapIndex = random.nextInt(i + 1);
            shuffled[i] = shuffled[swapIndex];
            shuffled[swapIndex] = i;
        }
        return shuffled;
    }

    public ShuffleOrder(int[] shuffledOrder, Random random) {
        this.shuffled = shuffledOrder;
        // A value outside 0..n-1 in shuffledOrder throws ArrayIndexOutOfBoundsException in the
        // loop below.
        this.indexInShuffled = new int[shuffledOrder.length];
        // Reverse lookup: position of each index inside the shuffled order.
        for (int i = 0; i < shuffledOrder.length; i++) indexInShuffled[shuffledOrder[i]] = i;
        this.random = random;
        // Both arrays are logged on every construction, including each clone.
        Log.i(tag, "MyShuffleOrder: shuffled :- " + Arrays.toString(shuffledOrder));
        Log.i(tag, "MyShuffleOrder: indexInShuffled :- " + Arrays.toString(indexInShuffled));
    }

    @Override
    public int getFirstIndex() {
        // Returns -1 when the order is empty. getLastIndex() behaves the same way.
        return shuffled.length > 0 ? shuffled[0] : -1;
    }

    @Override
    public int getLastIndex() {
        return shuffled.length > 0 ? shuffled[shuffled.length - 1] : -1;
    }

    @Override
    public int getLength() {
        return shuffled.length;
    }


    @Override
    public int getNextIndex(int index) {
        int shuffledIndex = indexInShuffled[index];
        // For shuffled [2,0,1], getNextIndex(0) finds position 1 and returns shuffled[2] = 1.
        // getNextIndex(1) is at the last position and returns -1.
        return ++shuffledIndex < shuffled.length ? shuffled[shuffledIndex] : -1;
    }

    @Override
    public int getPreviousIndex(int index) {
        // For shuffled [2,0,1], getPreviousIndex(0) is at position 1 and returns 2, while
        // getPreviousIndex(2) is at position 0 and returns -1.
        int shuffledIndex = indexInShuffled[index];
        return --shuffledIndex >= 0 ? shuffled[shuffledIndex] : -1;
    }

    @Override
    public com.google.android.exoplayer2.source.ShuffleOrder cloneAndInsert(int insertionIndex, int insertionCount) {
        // Each new item gets a random slot in the old order (0..length), and the new indices
        // insertionIndex..insertionIndex+count-1 are shuffled in the same inside-out way.
        int[] insertionPoints = new int[insertionCount];
        int[] shuffledNewIndices = new int[insertionCount];
        for (int i = 0; i < insertionCount; i++) {
            insertionPoints[i] = random.nextInt(shuffled.length + 1);
            int swapIndex = random.nextInt(i + 1);
            shuffledNewIndices[i] = shuffledNewIndices[swapIndex];
            shuffledNewIndices[swapIndex] = insertionIndex + i;
        }
        // Sorting the slots lets one merge pass place them, and equal slots put their new items
        // next to each other.
        Arrays.sort(insertionPoints);
        int indexInOldList = 0;
        int indexInNewList = 0;
        int indexInInsertionList = 0;
        int[] newShuffled = new int[shuffled.length + insertionCount];
        while (indexInNewList < newShuffled.length) {
            if (indexInInsertionList < insertionCount
                    && indexInOldList == insertionPoints[indexInInsertionList]) {
                newShuffled[indexInNewList++] = shuffledNewIndices[indexInInsertionList++];
            } else {
                newShuffled[indexInNewList++] = shuffled[indexInOldList++];
                // Old indices at or past insertionIndex shift up by insertionCount. Example: [1,0]
                // with one insert at index 1 and slot 1 becomes [2,1,0].
                if (newShuffled[indexInNewList - 1] >= insertionIndex) {
                    newShuffled[indexInNewList - 1] += insertionCount;
                }
            }
        }
        return new ShuffleOrder(newShuffled, new Random(random.nextLong()));
    }

    @Override
    public com.google.android.exoplayer2.source.ShuffleOrder cloneAndRemove(int indexFrom, int indexToExclusive) {
        // Removes item indices indexFrom..indexToExclusive-1 and shifts the higher ones down.
        // Example: [3,0,2,1] with cloneAndRemove(1,3) gives [1,0].
        int numberOfElementsToRemove = indexToExclusive - indexFrom;
        int[] newShuffled = new int[shuffled.length - numberOfElementsToRemove];
        int foundElementsCount = 0;
        for (int i = 0; i < shuffled.length; i++) {
            if (shuffled[i] >= indexFrom && shuffled[i] < indexToExclusive) {
                // Element to be removed.
                foundElementsCount++;
            } else {
                // Subtracting the count removed so far closes the gaps left in the array.
                newShuffled[i - foundElementsCount] =
                        shuffled[i] >= indexFrom ? shuffled[i] - numberOfElementsToRemove : shuffled[i];
            }
        }
        return new ShuffleOrder(newShuffled, new Random(random.nextLong()));
    }

    @Override
    public com.google.android.exoplayer2.source.ShuffleOrder cloneAndClear() {
        // Returns an empty order, for which the first and last index are both -1.
        return new ShuffleOrder(0, new Random(random.nextLong()), null);
    }
}

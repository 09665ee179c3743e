// Stands in for Kotlin's Random: it hands on to kotlin.random.Random.Default.
package unnamed;

public final class RandomSource extends kotlin.random.Random {
    @Override
    public int nextBits(int bitCount) {
        return kotlin.random.Random.Default.nextBits(bitCount);
    }
}

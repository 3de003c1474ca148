package ch.abacus.lib.util.math;

public class AdditiveCongruence {

    private int[] field;
    private int m;
    private int pos = 0;
    
    // multiplication mittels integer arithmetik
    //   (pretty standard...)
    private final static int MULT_HELP=10000;
    private final static int BITS_PER_BYTE = 8;
    private final static int BYTES_PER_INT = 4;

    public AdditiveCongruence(int[] initField, int m) {
        if (initField==null)
            throw new NullPointerException();
        this.field = initField;
        this.m = m;
    }

    /**
     * factory method returning new 'AdditiveCongruence' instance.
     */
    public final static AdditiveCongruence createNew() {
        int[] field = new int[55];
        for (int i=0;i<field.length;++i) {
            field[i] = LinearCongruence.random();
        }
        return new AdditiveCongruence(field, 100000000);
    }

    /**
     * factory method returning new 'AdditiveCongruence' instance,
     * seeded by given value 'seed'.
     */
    public final static AdditiveCongruence createNew(int seed) {
        LinearCongruence lc = new LinearCongruence(seed);
        int[] field = new int[55];
        for (int i=0;i<field.length;++i) {
            field[i] = lc.next();
        }
        return new AdditiveCongruence(field, 100000000);
    }

    /** returns next pseudo random value, less than first argument */
    public int random(int r)
    {
        pos = (pos+1) % field.length;
        field[pos] = (field[(pos+23)%field.length]+
                      field[(pos+54)%field.length])%m;
        return field[pos]/MULT_HELP * r / MULT_HELP;
    }

    /** fills the byte array 'bytes' with more or less random bytes */
    public void nextBytes(byte[] bytes) {
        int numRequested = bytes.length;
        int numGot = 0;

        int rnd = 0;
        while (true) {
            for (int i=0; i < BYTES_PER_INT; i++) {
                if (numGot == numRequested) {
                    return;
                }

                rnd = (i==0 ? (random(1 << 16) << 16 | random(1 << 16)) : rnd>>BITS_PER_BYTE);
                bytes[numGot++] = (byte) rnd;
            }
        }
    }
}

package ch.abacus.lib.util.math;

/**
 * <p>The class <code>LinearCongruence</code> implements a
 * pseudo random number generator based on linear congruences...</p>
 */
public class LinearCongruence {
    private int current;
    private int b, m;

    // multiplication mittels integer arithmetik
    //   (pretty standard...)
    private final static int MULT_HELP=10000;
    
    /**
     * ctor - inits internal attributes
     *
     */
    public LinearCongruence(int seed, int b, int m) {
        // nextSimple: b=31415821, m=100000000
        current = (seed % m + m) % m; // the algorithm needs 0 <= current < m
        this.b = b;
        if ( m>=1073741823 ) { // wrg. java signed, not unsigned
            throw new RuntimeException("m is too big");
        }
        this.m = m;
    }

    /** ctor, using some default values for b and m */
    public LinearCongruence(int seed) {
        this(seed, 31415821, 100000000);
    }

    /** returns an 'easy' multiplication-based random value
     * (with 31415821 <= m) */
    public int nextSimple() {
        current = (int)(((long)current*b+1)%m);
        return current;
    }

    /** returns the next random integer value using a
     * tricky multiplication with higher precision */
    public int next() {
        current = (this.mult(current, b)+1)%m;
        return current;
    }

    /** tricky multiplication algorithm */
    public final int mult(int p, int q) {
        int p1 = p/MULT_HELP;
        int p0 = p%MULT_HELP;
        int q1 = q/MULT_HELP;
        int q0 = q%MULT_HELP;
        return (p0*q1+p1*q0)%MULT_HELP*MULT_HELP+p0*q0;
    }

    // a static 'LinearCongruence' instance, seeded by system time; shared among
    // 'outside-users', used as a kind of alternative to 'Math.random()'-function
    private final static LinearCongruence LC =
    	new LinearCongruence((int)System.currentTimeMillis());

    /**
     * returns next (more or less) random value - this is a substitute
     * which is more CPU time consuming but has a smaller
     * chance that we get results beyond known bounds (inforced by
     * CPU floating point rounding errors)...
     */
    public final static int random() {
    	synchronized (LC) {
    		return LC.next();		
    	}
    }
}

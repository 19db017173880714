// Stand-in for Google Play Billing Library 4's consume time-out answer, under the obfuscated name its caller uses.
package c.d.a.a;

public final class x implements Runnable {
    private final g listener;
    private final f params;

    public x(g listener, f params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.a(p.k, params.a);
    }
}

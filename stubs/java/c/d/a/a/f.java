// Stand-in for Google Play Billing Library 4's ConsumeParams, under the obfuscated name its caller uses (a = token).
package c.d.a.a;

public final class f {
    public String a;
}

// Stand-in for Google Mobile Ads' AdRequest (obfuscated c.h.b.b.a.u.c_2, the name the app uses):
// c_2.a() is the builder, its a() builds the request; `a` is the request as the loader takes it.
package c.h.b.b.a.u

class c_2 private constructor() {
    val a: c_2 get() = this

    class Builder {
        fun a() = c_2()
    }

    companion object {
        @JvmStatic
        fun a() = Builder()
    }
}

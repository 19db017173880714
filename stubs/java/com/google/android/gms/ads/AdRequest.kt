// Stand-in for Google Mobile Ads' AdRequest, made by its Builder.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

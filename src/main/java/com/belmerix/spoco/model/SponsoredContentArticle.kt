package com.belmerix.spoco.model

/** A sponsored article: its headline and the page it links to. */
data class SponsoredContentArticle(val headline: String?, val link: String?)

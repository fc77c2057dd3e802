package com.belmerix.apps.cpa.model

/** An app offer: its name, icon and the link that installs or opens it. */
data class CpaOffer(val name: String, val icon: String?, val url: String)

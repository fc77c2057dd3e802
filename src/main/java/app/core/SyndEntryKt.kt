package app.core

import android.content.Context
import com.rometools.rome.feed.synd.SyndEntry

/**
 * The link to the top-level object represented by this entry.
 */
internal fun SyndEntry.getEntryLink() = link ?: uri ?: ""

/**
 * Returns the description of this entry or [defValue].
 */
internal fun SyndEntry.getDescriptionOrDefault(defValue: String? = null) =
    description?.value ?: defValue ?: ""

/**
 * Returns the title of this entry without the source's title, or an empty string.
 */
internal fun SyndEntry.getTitleWithoutSource() =
    title?.let { t -> getSourceTitleOrDefault().let { if (it.isEmpty()) t else t.replace(" - $it", "") } } ?: ""

/**
 * Returns the Source Title of this entry or [defValue].
 */
internal fun SyndEntry.getSourceTitleOrDefault(defValue: String? = null) = source?.title ?: defValue ?: ""

/**
 * Builds the text of this entry from its title, description and source title.
 */
internal fun SyndEntry.buildEntryText(defValue: String? = null): String =
    EntryFormatter.formatText(
        title = getTitleWithoutSource(),
        description = getDescriptionOrDefault(defValue),
        sourceTitle = getSourceTitleOrDefault()
    )

/**
 * Delegates wholly to EntryFormatter, passing the context and the whole entry rather than the
 * stripped title and defaulted description that buildEntryText uses.
 */
internal fun SyndEntry.getShareText(context: Context): String = EntryFormatter.formatShareText(context, this)

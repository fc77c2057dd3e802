/*
 * Holds one news feed item both as a Room row in table feed_entry and as a Parcelable that can
 * travel inside a Parcel. New entries are put together through the nested Builder, which fixes the
 * owning feed id up front and copies every other value through the setters; the database fills
 * entryId on insert. writeToParcel and the Parcel constructor share one fixed field order, and
 * equals and hashCode look only at the two id fields.
 */
package com.belmerix.launcher3.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.Objects;

/**
 * The unique index allows at most one row for each title and link pair, so a second row with the
 * same title and link violates the constraint; how that conflict is resolved is left to the insert
 * call.
 */
@Entity(tableName = "feed_entry", indices = {@Index(value = {"title", "link"}, unique = true)})
public class FeedEntry implements Parcelable {

    // Room assigns this on insert; a value of 0, which is what the Builder leaves, counts as
    // unset, so a new id is generated.
    @PrimaryKey(autoGenerate = true)
    private long entryId;

    // Id of the feed this entry belongs to; set by the Builder constructor and, with entryId, the
    // only input to equals and hashCode.
    @ColumnInfo(name = "feedId")
    private long feedId;

    @ColumnInfo(name = "link")
    private String link;

    @ColumnInfo(name = "image_link")
    private String imageLink;

    @ColumnInfo(name = "author")
    private String author;

    @ColumnInfo(name = "source")
    private String source;

    @ColumnInfo(name = "source_url")
    private String sourceUrl;

    @ColumnInfo(name = "title")
    private String title;

    // Kept next to descriptionClean; the two are stored and parcelled separately, and nothing in
    // this class derives one from the other.
    @ColumnInfo(name = "description_raw")
    private String descriptionRaw;

    @ColumnInfo(name = "description_clean")
    private String descriptionClean;

    // May be null; on the Parcel path a null date travels as -1.
    @ColumnInfo(name = "fetch_date")
    private Date fetchDate;

    @ColumnInfo(name = "publish_date")
    private Date publishDate;

    // The read, seen and favorite flags start false on a new object unless the Builder sets them.
    @ColumnInfo(name = "read")
    private boolean read;

    @ColumnInfo(name = "seen")
    private boolean seen;

    @ColumnInfo(name = "favorite")
    private boolean favorite;

    // No-argument constructor used by the Builder; every field starts null, zero or false.
    public FeedEntry() {
    }

    // Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
    // constructor, which reads the fields back in the order they were written.
    public static final Creator<FeedEntry> CREATOR = new Creator<FeedEntry>() {
        @Override
        public FeedEntry createFromParcel(Parcel in) {
            return new FeedEntry(in);
        }

        @Override
        public FeedEntry[] newArray(int size) {
            return new FeedEntry[size];
        }
    };

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    // Equality rests only on entryId and feedId, so two entries with the same pair compare equal
    // even if their text, dates or flags differ.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FeedEntry.class != o.getClass()) return false;
        FeedEntry feedEntry = (FeedEntry) o;
        return entryId == feedEntry.entryId && feedId == feedEntry.feedId;
    }

    public void setDescriptionClean(String descriptionClean) {
        this.descriptionClean = descriptionClean;
    }

    public void setDescriptionRaw(String descriptionRaw) {
        this.descriptionRaw = descriptionRaw;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    // Hashes the same two ids that equals compares, for example entryId 5 with feedId 2, so equal
    // entries always give equal hashes.
    @Override
    public int hashCode() {
        return Objects.hash(entryId, feedId);
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setFetchDate(Date fetchDate) {
        this.fetchDate = fetchDate;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "FeedEntry{" +
                "id=" + entryId +
                ", feedId=" + feedId +
                ", link='" + link + '\'' +
                ", imageLink='" + imageLink + '\'' +
                ", author='" + author + '\'' +
                ", source='" + source + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", title='" + title + '\'' +
                ", descriptionRaw='" + descriptionRaw + '\'' +
                ", descriptionClean='" + descriptionClean + '\'' +
                ", fetchDate=" + fetchDate +
                ", publishDate=" + publishDate +
                ", read=" + read +
                ", seen=" + seen +
                ", favorite=" + favorite +
                '}';
    }

    // 0 signals that the parcel carries no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // The field order here is the wire format: the Parcel constructor must read the same fields,
    // in the same order and with the same types, or every later field is misread.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(entryId);
        dest.writeLong(feedId);
        dest.writeString(link);
        dest.writeString(imageLink);
        dest.writeString(author);
        dest.writeString(source);
        dest.writeString(sourceUrl);
        dest.writeString(title);
        dest.writeString(descriptionRaw);
        dest.writeString(descriptionClean);
        // A Date cannot be written directly, so it is flattened to epoch milliseconds, with -1
        // standing for null.
        dest.writeLong(fetchDate != null ? fetchDate.getTime() : -1L);
        dest.writeLong(publishDate != null ? publishDate.getTime() : -1L);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeByte((byte) (seen ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
    }

    protected FeedEntry(Parcel in) {
        entryId = in.readLong();
        feedId = in.readLong();
        link = in.readString();
        imageLink = in.readString();
        author = in.readString();
        source = in.readString();
        sourceUrl = in.readString();
        title = in.readString();
        descriptionRaw = in.readString();
        descriptionClean = in.readString();
        // Reverses the date encoding: -1 restores null, and any other value becomes a Date with
        // that millisecond time.
        long temp = in.readLong();
        fetchDate = temp != -1 ? new Date(temp) : null;
        temp = in.readLong();
        publishDate = temp != -1 ? new Date(temp) : null;
        // Any non-zero byte reads back as true.
        read = in.readByte() != 0;
        seen = in.readByte() != 0;
        favorite = in.readByte() != 0;
    }

    // Collects values and produces a FeedEntry on build; feedId is final and comes in through the
    // constructor, so every built entry has its feed set, while entryId stays 0 until the database
    // assigns it.
    public static class Builder {
        private final long feedId;
        private String link;
        private String imageLink;
        private String author;
        private String source;
        private String sourceUrl;
        private String title;
        private String descriptionRaw;
        private String descriptionClean;
        private Date fetchDate;
        private Date publishDate;
        private boolean read;
        private boolean seen;
        private boolean favorite;

        public Builder(long feedId) {
            this.feedId = feedId;
        }

        /**
         * Each call creates a fresh FeedEntry from the current builder values, so one Builder can
         * produce several independent entries; strings and dates that were never set stay null and
         * flags stay false.
         */
        public FeedEntry build() {
            FeedEntry feedEntry = new FeedEntry();
            feedEntry.setFeedId(feedId);
            feedEntry.setLink(link);
            feedEntry.setImageLink(imageLink);
            feedEntry.setAuthor(author);
            feedEntry.setSource(source);
            feedEntry.setSourceUrl(sourceUrl);
            feedEntry.setTitle(title);
            feedEntry.setDescriptionRaw(descriptionRaw);
            feedEntry.setDescriptionClean(descriptionClean);
            feedEntry.setFetchDate(fetchDate);
            feedEntry.setPublishDate(publishDate);
            feedEntry.setRead(read);
            feedEntry.setSeen(seen);
            feedEntry.setFavorite(favorite);
            return feedEntry;
        }

        /**
         * Each with method stores one value and returns this, so calls can be chained before
         * build.
         */
        public Builder withAuthor(String author) {
            this.author = author;
            return this;
        }

        public Builder withDescriptionClean(String descriptionClean) {
            this.descriptionClean = descriptionClean;
            return this;
        }

        public Builder withDescriptionRaw(String descriptionRaw) {
            this.descriptionRaw = descriptionRaw;
            return this;
        }

        public Builder withFavorite(boolean favorite) {
            this.favorite = favorite;
            return this;
        }

        public Builder withFetchDate(Date fetchDate) {
            this.fetchDate = fetchDate;
            return this;
        }

        public Builder withImageLink(String imageLink) {
            this.imageLink = imageLink;
            return this;
        }

        public Builder withLink(String link) {
            this.link = link;
            return this;
        }

        public Builder withPublishDate(Date publishDate) {
            this.publishDate = publishDate;
            return this;
        }

        public Builder withRead(boolean read) {
            this.read = read;
            return this;
        }

        public Builder withSource(String source) {
            this.source = source;
            return this;
        }

        public Builder withSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }
    }
}

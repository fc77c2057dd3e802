/*
 * A Room row in the emoji table that is also Parcelable, so the same object can be stored as a
 * recent emoji and passed between screens. Room builds rows through the no-argument constructor
 * and the setters. App code uses the @Ignore constructors. writeToParcel and CREATOR must keep the
 * same field order.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import com.belmerix.launcher3.emoji.EmojiType;
import java.util.Date;

/**
 * One emoji: an icon of a pack, a GIF, a user-made or a community image. iconName and packName
 * locate its image as {@link EmojiImageLoader} reads them for its type. Stored rows are the
 * recently used emoji.
 */
@Entity(tableName = "emoji")
public class Emoji implements Parcelable {

    /**
     * Room assigns this on insert, because autoGenerate treats 0 as unset; an Emoji built in code
     * keeps id 0 until it is stored.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    @NonNull
    private String packName = "";
    @NonNull
    private String iconName = "";
    /**
     * Defaults to the moment of construction; EmojiDao lists recent emoji by this field, newest
     * first.
     */
    @NonNull
    private Date date = new Date();
    @NonNull
    private EmojiType type = EmojiType.LOCAL;

    public Emoji() {
    }

    @Ignore
    public Emoji(@NonNull EmojiType type) {
        this.type = type;
    }

    @Ignore
    public Emoji(@NonNull String packName, @NonNull String iconName, @NonNull Date date, @NonNull EmojiType type) {
        this.packName = packName;
        this.iconName = iconName;
        this.date = date;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @NonNull
    public String getPackName() {
        return packName;
    }

    public void setPackName(@NonNull String packName) {
        this.packName = packName;
    }

    @NonNull
    public String getIconName() {
        return iconName;
    }

    public void setIconName(@NonNull String iconName) {
        this.iconName = iconName;
    }

    @NonNull
    public Date getDate() {
        return date;
    }

    public void setDate(@NonNull Date date) {
        this.date = date;
    }

    @NonNull
    public EmojiType getType() {
        return type;
    }

    public void setType(@NonNull EmojiType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order createFromParcel reads: id, packName, iconName, date as epoch
        // milliseconds, then type as its constant name.
        dest.writeLong(id);
        dest.writeString(packName);
        dest.writeString(iconName);
        dest.writeLong(date.getTime());
        // The type travels as its name, so renaming or removing an EmojiType constant makes
        // valueOf throw when such a parcel is read.
        dest.writeString(type.name());
    }

    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel in) {
            long id = in.readLong();
            // Java evaluates arguments left to right, so these reads consume packName, iconName
            // and the date millis in the order they were written, after id was read above.
            Emoji emoji = new Emoji(in.readString(), in.readString(), new Date(in.readLong()), EmojiType.valueOf(in.readString()));
            // Set after construction because no constructor takes an id.
            emoji.id = id;
            return emoji;
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };
}

/*
 * Holds one string that Gson fills from the JSON key "default" and carries it across Android
 * Parcel boundaries. writeToParcel writes the string and the Parcel constructor reads it back in
 * the same order, and CREATOR lets the platform rebuild instances and arrays.
 */
package and.zhima.babymachine.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 直播间弹幕背景图
 */
public class DanmuBgBean implements Parcelable {

    /**
     * The JSON key is a Java keyword, so the field takes another name and the annotation maps it
     * back.
     */
    @SerializedName("default")
    public String defaultX;

    protected DanmuBgBean(Parcel in) {
        defaultX = in.readString();
    }

    public static final Creator<DanmuBgBean> CREATOR = new Creator<DanmuBgBean>() {
        @Override
        public DanmuBgBean createFromParcel(Parcel in) {
            return new DanmuBgBean(in);
        }

        @Override
        public DanmuBgBean[] newArray(int size) {
            return new DanmuBgBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultX);
    }
}

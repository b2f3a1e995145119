/*
 * Lets a class cross a Parcel as one JSON string. writeToParcel serializes the object with Gson,
 * and createFromParcel from jsonCreator parses that string back into T.
 */
package bramerex.ru.fitnesskit.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A Parcelable that travels as its Gson JSON. */
abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }
}

inline fun <reified T> jsonCreator() = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T {
        return Gson().fromJson(source.readString(), T::class.java)
    }
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}

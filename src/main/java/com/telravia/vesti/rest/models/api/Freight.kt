/*
 * Carries one freight option that Gson fills from keys such as descricao and valor_frete, and that
 * can pass between Android components as a Parcelable or as a Serializable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, or every value after a mismatch is
 * read wrong.
 */
package com.telravia.vesti.rest.models.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Freight : Serializable,
    Parcelable {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("descricao")
    @Expose
    var descricao: String? = null

    @SerializedName("valor_frete")
    @Expose
    var valor_frete: Float? = null

    @SerializedName("prazo")
    @Expose
    var prazo: String? = null

    @SerializedName("isMarked")
    @Expose
    var isMarked: Boolean = false

    @SerializedName("schemeUrl")
    @Expose
    var schemeUrl: String? = null

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(descricao)
        // writeValue tags the value, so a null freight price can be written, while writeFloat
        // takes only a non-null float.
        parcel.writeValue(valor_frete)
        parcel.writeString(prazo)
        // True is stored as the byte 1 and false as 0, and the constructor reads any non-zero byte
        // back as true.
        parcel.writeByte(if (isMarked) 1 else 0)
        parcel.writeString(schemeUrl)
    }

    companion object CREATOR : Parcelable.Creator<Freight> {
        override fun createFromParcel(parcel: Parcel): Freight {
            return Freight(parcel)
        }

        override fun newArray(size: Int): Array<Freight?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        descricao = parcel.readString()
        // The as? cast turns a stored null back into null instead of throwing.
        valor_frete = parcel.readValue(Float::class.java.classLoader) as? Float
        prazo = parcel.readString()
        isMarked = parcel.readByte() != 0.toByte()
        schemeUrl = parcel.readString()
    }
}

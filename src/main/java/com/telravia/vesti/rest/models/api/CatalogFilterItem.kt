/*
 * Represents one catalog filter option read from JSON, which may hold nested child options, and
 * lets it be passed between Android components as a Parcelable. The parcel constructor must read
 * fields in the same order that writeToParcel writes them, and CREATOR rebuilds both the item and
 * its children recursively.
 */
package com.telravia.vesti.rest.models.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CatalogFilterItem() : Parcelable {

    @SerializedName("id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("display_name")
    var displayName: String = ""

    @SerializedName("parent_name")
    var parent: String = ""

    @SerializedName("child")
    var child: Boolean = false

    @SerializedName("child_objs")
    private var childList: MutableList<CatalogFilterItem>? = null

    fun getChildList() = childList

    /**
     * quantity is untyped. It is neither written to the parcel nor compared in equals, so an item
     * rebuilt from a parcel has it null.
     */
    @SerializedName("qtde")
    var quantity: Any? = null

    /**
     * This has no annotation, so Gson maps it under its own field name; it stays false when the
     * key is absent.
     */
    var isMarked: Boolean = false

    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        name = parcel.readString().toString()
        displayName = parcel.readString().toString()
        parent = parcel.readString().toString()
        // child was written with writeValue, which stores a type tag, so readValue returns a boxed
        // Boolean that is cast back.
        child = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        childList = parcel.createTypedArrayList(CREATOR)
        isMarked = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeString(parent)
        parcel.writeValue(child)
        parcel.writeTypedList(childList)
        parcel.writeByte(if (isMarked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as CatalogFilterItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (displayName != other.displayName) return false
        if (parent != other.parent) return false
        if (child != other.child) return false
        // List equality calls equals on each child, so two items compare equal only if every
        // nested item also matches.
        if (childList != other.childList) return false
        if (isMarked != other.isMarked) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<CatalogFilterItem> {
        override fun createFromParcel(parcel: Parcel): CatalogFilterItem {
            return CatalogFilterItem(parcel)
        }

        override fun newArray(size: Int): Array<CatalogFilterItem?> {
            return arrayOfNulls(size)
        }
    }

}

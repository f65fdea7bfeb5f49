/*
 * Converts lists of Photo, Image, Packs and Color objects, and single State and City objects, to
 * JSON strings and back, and converts Date to epoch milliseconds and back. One Gson instance does
 * all JSON work, so each pair of methods reads back what its partner writes.
 */
package com.telravia.vesti.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telravia.vesti.rest.models.api.City
import com.telravia.vesti.rest.models.api.Color
import com.telravia.vesti.rest.models.api.Image
import com.telravia.vesti.rest.models.api.Packs
import com.telravia.vesti.rest.models.api.Photo
import com.telravia.vesti.rest.models.api.State
import java.lang.reflect.Type
import java.util.Date

class DataTypeConverter {

    /**
     * This one Gson instance is shared by every method, so all conversions use the same default
     * settings.
     */
    private val gson = Gson()

    fun stringToListPhoto(data: String?): List<Photo?> {
        if (data == null) {
            return emptyList()
        }
        // The anonymous TypeToken subclass keeps the List<Photo?> element type at runtime, so Gson
        // builds Photo objects instead of generic maps.
        val listType: Type = object : TypeToken<List<Photo?>?>() {}.type
        return gson.fromJson(data, listType)

    }

    fun ListPhotoToString(someObjects: List<Photo?>):String {
         return gson.toJson(someObjects)
    }



    fun stringToListImage(data: String?): List<Image?> {
        if (data == null) {
            return emptyList()
        }
        val listType: Type = object : TypeToken<List<Image?>?>() {}.type
        return gson.fromJson(data, listType)

    }

    fun ListImageToString(someObjects: List<Image?>):String {
        return gson.toJson(someObjects)
    }

    fun stringToListPacks(data: String?): List<Packs?> {
        if (data == null) {
            return emptyList()
        }
        val listType: Type = object : TypeToken<List<Packs?>?>() {}.type
        return gson.fromJson(data, listType)

    }

    fun ListPacksToString(someObjects: List<Packs?>):String {
        return gson.toJson(someObjects)
    }

    fun stringToListColor(data: String?): List<Color?> {
        if (data == null) {
            return emptyList()
        }
        val listType: Type = object : TypeToken<List<Color?>?>() {}.type
        return gson.fromJson(data, listType)

    }

    fun ListColorToString(someObjects: List<Color>):String {
        return gson.toJson(someObjects)
    }


    /**
     * A null string yields a new default State rather than null, so callers get an object back
     * even when nothing was stored.
     */
    fun StringToState(data: String?): State? {
        if (data == null) {
            return State()
        }
        val type: Type = object : TypeToken<State?>() {}.type
        return gson.fromJson(data, type)

    }

    fun StateToString(state: State):String {
        return gson.toJson(state)
    }

    fun StringToCity(data: String?): City? {
        if (data == null) {
            return City()
        }
        val type: Type = object : TypeToken<City?>() {}.type
        return gson.fromJson(data, type)
    }

    fun CityToString(city: City):String {
        return gson.toJson(city)
    }

    /**
     * The value is epoch milliseconds: 0L becomes a Date at the epoch, and toTimestamp returns 0L
     * for it; null passes through unchanged both ways.
     */
    fun toDate(timestamp: Long?): Date? {
        return if (timestamp == null) null else Date(timestamp)
    }

    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }


}

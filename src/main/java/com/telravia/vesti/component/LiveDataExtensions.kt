package com.telravia.vesti.component

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A function which combines the latest values of [LiveData] self and [other], and processes them to [T] with [onChange].
 */
fun <T, A, B> LiveData<A>.combineAndCompute(other: LiveData<B>, onChange: (A, B) -> T): MediatorLiveData<T> {
    var source1emitted = false
    var source2emitted = false

    val result = MediatorLiveData<T>()

    val mergeF = {
        val value1: A? = this.value
        val value2: B? = other.value

        if (source1emitted && source2emitted) {
            result.value = onChange.invoke(value1!!, value2!!)
        }
    }

    result.addSource(this) {
        source1emitted = true
        mergeF.invoke()
    }

    result.addSource(other) {
        source2emitted = true
        mergeF.invoke()
    }

    return result
}

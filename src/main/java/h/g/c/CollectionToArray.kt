/*
 * Converts any Collection into an array of Any?, either a new array or one the caller supplies.
 * Both functions treat the reported size only as a starting capacity. They fill the array from the
 * iterator, grow it by about half when more elements arrive, and trim it when fewer do. Growth
 * that would overflow is capped just below Int.MAX_VALUE, or ends in OutOfMemoryError once that
 * cap is reached.
 */
@file:JvmName("CollectionToArray")

package h.g.c

/**
 * Empty array.
 */
@JvmField
val EMPTY = arrayOf<Any?>()


/**
 * Copies the elements into a new array and tolerates the size changing during iteration. An empty
 * collection returns the shared empty array `EMPTY`.
 */
fun Collection<*>.toArray(): Array<Any?> {
    when(val size = size){
        0 -> return EMPTY
        else -> {
            val it = iterator()
            if (!it.hasNext()) return EMPTY
            var result: Array<Any?> = arrayOfNulls<Any>(size = size)
            var i = 0
            while(true) {
                result[i++] = it.next()
                if(i >= result.size){
                    if(!it.hasNext()) return result
                    // Grows by about half; with i = 10 the new size is 31 ushr 1 = 15.
                    var newSize: Int = (i * 3 + 1).ushr(1)
                    // The unsigned shift gives the right value while i * 3 + 1 fits in 32 unsigned
                    // bits. Beyond that the value wraps to one not above i, which this branch
                    // catches.
                    if(newSize <= i){
                        // overflow
                        newSize = if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        else Int.MAX_VALUE - 2
                    }
                    result = java.util.Arrays.copyOf(result, newSize)
                } else {
                    // Fewer elements arrived than size reported, so the result is trimmed to the i
                    // elements that were read.
                    if(!it.hasNext()) return java.util.Arrays.copyOf(result, i)
                }
            }
        }
    }
}

fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    when(val size = size){
        0 -> {
            // A null just after the last element marks the end for a caller who passes a larger
            // array; with no elements, that slot is index 0.
            if (array.size > 0) array[0] = null
            return array
        }
        else -> {
            val it = iterator()
            if(!it.hasNext()){
                if (array.size > 0) array[0] = null
                return array
            }
            // The caller's array is reused when it can hold size elements. Otherwise reflection
            // creates a new array with the same runtime element type, and the later copyOf calls
            // keep that type.
            var result: Array<Any?> = if (size <= array.size) array else
                java.lang.reflect.Array.newInstance(
                    array.javaClass.componentType, size) as Array<Any?>
            var i = 0
            while(true){
                result[i++] = it.next()

                if(i >= result.size) {
                    if(!it.hasNext()) return result
                    var newSize : Int =  (i * 3 + 1).ushr(1)
                    if (newSize <= i) {
                        // overflow
                        newSize = if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        else Int.MAX_VALUE - 2
                    }
                    result = java.util.Arrays.copyOf(result, newSize)
                } else {
                    if (!it.hasNext()) {
                        // While the caller's array is still in use, the slot after the last
                        // element is set to null instead of trimming; for example, 3 elements in a
                        // 5-slot array leave index 3 null.
                        if (result === array) {
                            array[i] = null
                            return array
                        }
                        return java.util.Arrays.copyOf(result, i)
                    }
                }
            }

        }
    }
}

/*
 * Declares two callbacks, finishUploadData and removeShift, for an implementer to supply.
 */
package unnamed

interface UniformUploadInterface {
    fun finishUploadData()
    fun removeShift()
}

package app.dialog4

/**
 * Indexes must stay in step with fromIndex, which maps 0, 1 and 2 back.
 */
enum class DialogAction(private val index: Int) {

  POSITIVE(0),
  NEGATIVE(1),
  NEUTRAL(2);

  /** Index in the array of action buttons used by the dialog. */
  fun index(): Int {
    return index
  }

  companion object {
    /** Returns the action for the given index or throws an exception. */
    fun fromIndex(index: Int): DialogAction {
      return when (index) {
        0 -> POSITIVE
        1 -> NEGATIVE
        2 -> NEUTRAL
        else -> throw IndexOutOfBoundsException("$index is not an action button index.")
      }
    }
  }
}

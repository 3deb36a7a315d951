/*
 * Two sizing choices for a dialog: fill the parent or wrap its content.
 */
package app.dialog4

enum class DialogSize {
  MATCH_PARENT,
  WRAP_CONTENT
}

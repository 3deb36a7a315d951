/*
 * Chooses which pair of edges to snap to: top/bottom or left/right.
 */
package app.floating

enum class SnapAxis {
  TOP_OR_BOTTOM,
  LEFT_OR_RIGHT
}

/*
 * Tap position in view pixels, sent from PaperView to PaperFragment's handler.
 */
package com.melnefen.paper

data class PaperPoint(val x: Float, val y: Float)

/*
 * Tracks the screen size in dp and a drag start position, and turns them into an x/y pair for the
 * floating view. Call setConfig before calculatePosition, because resolveX reads the lateinit
 * config. checkScreenSizeChanged raises the changed flag, and calculatePosition lowers it again
 * once a position has been produced.
 */
package com.pelvetix.floatingx.view

import android.content.res.Configuration
import app.floating.clamp
import settings.FloatingConfig

/** 悬浮窗控件的位置计算器，负责在屏幕尺寸变化后重新计算悬浮窗控件的位置 */
internal class PositionCalculator {
  private lateinit var config: FloatingConfig
  private var screenWidthDp: Int = 0
  private var screenHeightDp: Int = 0
  private var startX = 0f
  private var startY = 0f
  private var overflowX = false
  private var changed = false
  private var firstCall = true

  fun calculatePosition(viewConfig: ApiConfig): Pair<Float, Float> {
    val x = resolveX(viewConfig.maxX(), viewConfig.maxX())
    val y = resolveY(viewConfig.minY(), viewConfig.maxY())
    changed = false
    return x to y
  }

  fun setConfig(config: FloatingConfig) {
    this.config = config
  }

  /**
   * Returns true only on its first call on this instance. Every later call returns false.
   */
  fun consumeFirstCall(): Boolean {
    val result = firstCall
    firstCall = false
    return result
  }

  /** 屏幕尺寸是否有变化且尚未重新计算位置 */
  fun isChanged(): Boolean = changed

  fun setStartPosition(
    startX: Float,
    startY: Float,
    configHelper: ApiConfig,
  ): PositionCalculator =
    this@PositionCalculator.apply {
      this.startX = startX
      this.startY = startY
      this.overflowX = configHelper.isOverflowX(startX)
    }

  /**
   * Compares against the last stored size, then stores the new one. A repeat call with the same
   * configuration therefore returns false. The first call returns true unless both sizes are 0,
   * since the fields start at 0.
   */
  fun checkScreenSizeChanged(configuration: Configuration): Boolean =
    (configuration.screenWidthDp != screenWidthDp || configuration.screenHeightDp != screenHeightDp)
      .also {
        screenWidthDp = configuration.screenWidthDp
        screenHeightDp = configuration.screenHeightDp
        changed = it
      }

  /** 允许越界时按起始位置所在一侧取边界值，否则限制在边界范围内 */
  private fun resolveX(
    xEdge: Float,
    maxX: Float,
  ): Float =
    if (config.allowOverflow) {
      if (overflowX) xEdge else maxX
    } else {
      clamp(startX, xEdge, maxX)
    }

  private fun resolveY(
    yEdge: Float,
    maxY: Float,
  ): Float = clamp(startY, yEdge, maxY)
}

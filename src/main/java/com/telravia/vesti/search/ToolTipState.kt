/*
 * Enumerates the four tooltip display states, from not showing to finished.
 */
package com.telravia.vesti.search

enum class ToolTipState {
    NotShowing,
    ShowingSmall,
    ShowingLarge,
    ShowFinish
}

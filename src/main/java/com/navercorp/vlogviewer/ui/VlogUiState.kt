/*
 * Declares seven plain UI state constants with no properties or behavior.
 */
package com.navercorp.vlogviewer.ui

enum class VlogUiState(){
    STATE1,
    STATE2,
    STATE3,
    STATE4,
    STATE5,
    STATE6,
    STATE7,
}

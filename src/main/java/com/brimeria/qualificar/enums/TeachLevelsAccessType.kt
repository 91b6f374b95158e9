/*
 * Lists the two access types for teaching levels: PROVINCE and KNOW_AREA.
 */
package com.brimeria.qualificar.enums

enum class TeachLevelsAccessType {
    PROVINCE, KNOW_AREA
}

/*
 * Gson-mapped dialog system state, with snake_case JSON keys bound to camelCase properties.
 */
package com.belbezo.guest.android.data.model.request.chatbot

import com.google.gson.annotations.SerializedName

/**
 * Counters and flags are non-nullable Kotlin types, while the exit reason and the DialogStack list
 * may be null.
 */
data class System(
    @SerializedName("branch_exited")
    val branchExited: Boolean,
    @SerializedName("branch_exited_reason")
    val branchExitedReason: String?,
    @SerializedName("dialog_request_counter")
    val dialogRequestCounter: Int,
    @SerializedName("dialog_stack")
    val dialogStack: List<DialogStack>?,
    @SerializedName("dialog_turn_counter")
    val dialogTurnCounter: Int,
    @SerializedName("initialized")
    val initialized: Boolean
)

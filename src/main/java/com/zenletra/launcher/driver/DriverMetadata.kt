/*
 * Immutable value holder describing a driver package and its library.
 */
package com.zenletra.launcher.driver

data class DriverMetadata(
    val name: String,
    val author: String,
    val packageVersion: String,
    val vendor: String,
    val minApi: Int,
    val libraryName: String
)

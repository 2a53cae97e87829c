/*
 * Models nested objects of a remote development environment record for kotlinx.serialization. No
 * property has a default, so every key must be present when decoding.
 */
package com.jetbrains.toolbox.gateway.spaceport

import kotlinx.serialization.Serializable

/**
 * Holds one instant twice, as an ISO string and as a numeric timestamp, and both keys are
 * required.
 */
@Serializable
data class Datetime(val iso: String, val timestamp: Long)

@Serializable
data class Health(val status: String)

@Serializable
data class IdeType(val id: String, val name: String)

@Serializable
data class Project(val key: String, val name: String)

@Serializable
data class SshConnectionParams(val host: String, val port: Int, val user: String)

@Serializable
data class VcsData(val url: String, val branch: String)

@Serializable
data class Resources(val cpu: Int, val memory: Long, val disk: Long)

@Serializable
data class IdeVersionDetails(val version: String, val buildNumber: String)

@Serializable
data class ConfigurationSource(val type: String, val path: String)

/**
 * Nests a full Datetime, so deleteAt needs both its iso and timestamp keys.
 */
@Serializable
data class DelayedDeletionData(val deleteAt: Datetime)

@Serializable
data class EnvironmentAccess(val role: String)

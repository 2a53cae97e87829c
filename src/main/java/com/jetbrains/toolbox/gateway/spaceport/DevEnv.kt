/*
 * Holds one development environment's record as an immutable serializable value, with identity,
 * state, timestamps and nested project, connection, resource and access data decoded together.
 */
package com.jetbrains.toolbox.gateway.spaceport

import kotlinx.serialization.Serializable

/**
 * Only shared has a default, so under default Json settings it alone may be absent when decoding;
 * nullable properties such as sshConnectionParams must still be present, even as null.
 */
@Serializable
data class DevEnv(
    val id: String,
    val archived: Boolean,
    val created: Datetime,
    val externalId: String,
    val health: Health,
    val ideType: IdeType,
    val name: String,
    val number: Int,
    val project: Project,
    val shared: Boolean? = null,
    val sshConnectionParams: SshConnectionParams?,
    val state: String,
    val updated: Datetime,
    val vcsData: VcsData,
    val resources: Resources,
    val ideVersionDetails: IdeVersionDetails,
    val configurationSource: ConfigurationSource,
    val delayedDeletion: DelayedDeletionData?,
    val access: EnvironmentAccess
)

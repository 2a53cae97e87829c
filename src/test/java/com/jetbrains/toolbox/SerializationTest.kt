/*
 * Checks JSON decoding and encoding of the remote environment record, value classes and tab enums,
 * all with the default Json configuration.
 */
package com.jetbrains.toolbox

import com.jetbrains.toolbox.gateway.spaceport.DevEnv
import com.jetbrains.toolbox.interop.Pid
import com.jetbrains.toolbox.settings.Tab
import com.jetbrains.toolbox.tbe.test.access.api.Ide
import com.jetbrains.toolbox.tbe.test.access.api.IdeId
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class SerializationTest {
  /**
   * A complete record with a value for every key. delayedDeletion is an explicit null, and shared
   * is absent altogether.
   */
  private val devEnv = """{"id":"e1","archived":false,"created":{"iso":"2025-01-01T00:00:00Z","timestamp":1735689600},
    "externalId":"x1","health":{"status":"healthy"},"ideType":{"id":"IU","name":"IntelliJ IDEA"},"name":"dev","number":3,
    "project":{"key":"P","name":"Project"},"sshConnectionParams":{"host":"localhost","port":2222,"user":"dev"},"state":"running",
    "updated":{"iso":"2025-01-02T00:00:00Z","timestamp":1735776000},"vcsData":{"url":"https://git.example/p.git","branch":"main"},
    "resources":{"cpu":4,"memory":8192,"disk":50},"ideVersionDetails":{"version":"2025.1","buildNumber":"251.1"},
    "configurationSource":{"type":"devfile","path":".devfile.yaml"},"delayedDeletion":null,"access":{"role":"owner"}}"""

  @Test
  fun `dev environments decode and need their ssh parameters`() {
    val env = Json.decodeFromString<DevEnv>(devEnv)
    assertEquals(2222, env.sshConnectionParams!!.port)
    assertEquals("main", env.vcsData.branch)
    // shared is missing from the JSON, so it decodes to null.
    assertNull(env.shared)
    assertNull(env.delayedDeletion)
    // The sshConnectionParams entry is removed along with its comma so the JSON stays valid.
    // Decoding must still fail: the field is nullable but has no default, so it is required.
    assertFailsWith<SerializationException> {
      Json.decodeFromString<DevEnv>(devEnv.replace(""""sshConnectionParams":{"host":"localhost","port":2222,"user":"dev"},""", ""))
    }
  }

  @Test
  fun `value classes and tabs encode as bare values`() {
    // Pid encodes as a bare number rather than an object, in both directions.
    assertEquals("42", Json.encodeToString(Pid(42)))
    assertEquals(Pid(7), Json.decodeFromString<Pid>("7"))
    // IdeId inside Ide flattens to its string.
    assertEquals("""{"id":"IU","name":"IDEA"}""", Json.encodeToString(Ide(IdeId("IU"), "IDEA")))
    // Tabs encode as their quoted entry names.
    assertEquals("\"Projects\"", Json.encodeToString(Tab.Projects))
    assertEquals(Tab.Services, Json.decodeFromString<Tab>("\"Services\""))
  }
}

/*
 * Contract for storing a remote proxy password; the signature allows null.
 */
package config

interface RemoteProxyPasswordStore {
  fun setProxyPassword(password: String?)
}

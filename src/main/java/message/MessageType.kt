/*
 * Kinds of message a view can show; ERROR is the only kind.
 */
package message

enum class MessageType { ERROR }

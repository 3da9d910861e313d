/*
 * Result reply decoded for flag 809, using ResultMessage's code-and-message body unchanged.
 */
package com.melderio.mihome.nio;

public class SimpleResultMessage extends ResultMessage {

}

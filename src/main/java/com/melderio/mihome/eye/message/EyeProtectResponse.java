/*
 * Result message with no fields beyond those ResultMessage reads.
 */
package com.melderio.mihome.eye.message;

import com.melderio.mihome.nio.ResultMessage;

public class EyeProtectResponse extends ResultMessage {
}

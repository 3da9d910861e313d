/*
 * An empty subclass of ResultMessage, so replies of this type are read and handled exactly as the
 * parent does.
 */
package com.melderio.mihome.school.schoolbehave.net;

import com.melderio.mihome.nio.ResultMessage;

public class BehaveAckResponse extends ResultMessage {
}

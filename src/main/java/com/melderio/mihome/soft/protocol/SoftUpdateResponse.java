/*
 * Reply that adds nothing to the base ResultMessage decoding or handling.
 */
package com.melderio.mihome.soft.protocol;

import com.melderio.mihome.nio.ResultMessage;

public class SoftUpdateResponse extends ResultMessage {

}

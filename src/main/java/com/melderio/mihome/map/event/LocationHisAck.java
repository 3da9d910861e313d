package com.melderio.mihome.map.event;

import com.melderio.mihome.nio.ResultMessage;

/**
 * Reply 307 to saving the footprint settings; only the result code is used.
 */
public class LocationHisAck extends ResultMessage {

}

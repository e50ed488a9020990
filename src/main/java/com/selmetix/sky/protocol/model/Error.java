/*
 * Lists the failure kinds reported for network, server, location, plug-update and parsing
 * problems. ErrorParse.parse2Str turns each kind into display text by looking up an ErrorStrings
 * id through StringDecryptor.getString.
 */
package com.selmetix.sky.protocol.model;

import com.selmetix.sky.ErrorStrings;

import app.common.StringDecryptor;

public enum Error {
    NetDisconnected,
    SkyDisConnected,
    SkyIsConnecting,
    InvalidLinstener,
    RequestTimeout,
    DataError, NoData,
    RequestError,
    ServerError,
    //服务端返回未登录
    SKYUNLOGIN,
    GPS_AND_LOCATION_OFF, //GPS和定位服务都未开启
    LOCATION_TIMEOUT, PlugUpdateError,
    UnknownError, ParseError;


    public static class ErrorParse {

        /**
         * Switching on a null argument throws NullPointerException before any case runs.
         */
        public static String parse2Str(Error error) {
            // The unknown-error text is fetched up front, so any case that does not replace it
            // returns this text.
            int strId = ErrorStrings.unknown_error;
            String errStr = StringDecryptor.getString(strId);
            switch (error) {
                case DataError:
                    strId = ErrorStrings.data_format_error;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case NoData:
                    strId = ErrorStrings.no_data;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case NetDisconnected:
                    strId = ErrorStrings.network_connection_failed;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case ParseError:
                    strId = ErrorStrings.data_parsing_error;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case SkyDisConnected:
                    strId = ErrorStrings.server_connection_failed;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case SkyIsConnecting:
                    strId = ErrorStrings.network_in_connection;
                    errStr = StringDecryptor.getString(strId);
                    break;
                // This constant shares its text with the invalid_data id.
                case InvalidLinstener:
                    strId = ErrorStrings.invalid_data;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case RequestTimeout:
                    strId = ErrorStrings.data_request_timeout;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case RequestError:
                    strId = ErrorStrings.request_format_error;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case ServerError:
                    strId = ErrorStrings.server_error;
                    errStr = StringDecryptor.getString(strId);
                    break;
                // A server "not logged in" result shows the login-failed text.
                case SKYUNLOGIN:
                    strId = ErrorStrings.server_login_failed;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case GPS_AND_LOCATION_OFF:
                    strId = ErrorStrings.gps_positioning_shutdown;
                    errStr = StringDecryptor.getString(strId);
                    break;
                case LOCATION_TIMEOUT:
                    strId = ErrorStrings.location_request_timeout;
                    errStr = StringDecryptor.getString(strId);
                    break;
                // Leaves the unknown-error text in place.
                case PlugUpdateError:
                    break;
                case UnknownError:
                    strId = ErrorStrings.unknown_error;
                    errStr = StringDecryptor.getString(strId);
                    break;
                // Every constant now has its own case, so this branch is only reached if a
                // constant is added later.
                default:
                    break;
            }
            return errStr;
        }
    }
}

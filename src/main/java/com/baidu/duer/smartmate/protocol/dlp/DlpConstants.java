/*
 * Class in the dlp package that declares no fields or methods.
 */
package com.baidu.duer.smartmate.protocol.dlp;

public class DlpConstants {

}

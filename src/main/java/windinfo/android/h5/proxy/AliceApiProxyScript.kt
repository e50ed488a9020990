/*
 * Builds a page script, joined into one line, that wraps window.fetch and XMLHttpRequest. For a
 * body-carrying request whose same-origin path starts with a prefix from AliceApiRoutes or equals
 * the speechflow path, it stores the body through window.wdobject.aliceProxyBody under a generated
 * id and sends that id in the X-Alice-Proxy-Id header so AliceApiProxy can recover it. Binary data
 * is base64-encoded first. When storing fails, the request is sent without the id header. The
 * script is either registered at document start or inserted into HTML by injectScript, and the
 * __aliceApiProxy flag stops it from wrapping twice.
 */
package windinfo.android.h5.proxy

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import windinfo.android.bussiness.alice.bridge.AliceBridge

/**
 * document-start 注入脚本：对匹配路径且带请求体的 fetch/XHR 请求，把请求体经
 * `window.wdobject.aliceProxyBody` 暂存到 App 侧，并在请求上带上换得的 id header。
 */
internal object AliceApiProxyScript {

    /**
     * Because newlines are removed, every statement must end with a semicolon or brace. Strings,
     * URLSearchParams and ArrayBuffer views are stored synchronously. Other bodies, such as Blob
     * or FormData, are first read into an ArrayBuffer through Request or Response, and an XHR then
     * sends that buffer with the Content-Type that Response derived from the original body. b64
     * converts in 32768-byte slices to keep fromCharCode.apply within argument limits. send clears
     * the method recorded by open, so a reused XHR carries no stale state.
     */
    @JvmField
    val script: String = """
(function(w){if(!w||w.__aliceApiProxy)return;w.__aliceApiProxy=true;
var P=${AliceBridge.toJson(AliceApiRoutes.getAllowedPathPrefixes())},E=${AliceBridge.toJson("/mdadapter/HQAPP/speechflow")},H=${AliceBridge.toJson("X-Alice-Proxy-Id")},seq=0;
function pathOf(u){var l=w.location,h=String(l.host).toLowerCase(),o=String(l.protocol).toLowerCase()+'//'+h,s=String(u),t=s.toLowerCase();
if(t.indexOf(o+'/')===0)return s.substring(o.length);
if(t.indexOf('//'+h+'/')===0)return s.substring(2+h.length);
if(s.charAt(0)==='/'&&s.charAt(1)!=='/'&&s.charAt(1)!=='\\')return s;return null;}
function matched(u){var p=pathOf(u),i;if(p===null)return false;if(p.split('?')[0]===E)return true;for(i=0;i<P.length;i++)if(p.indexOf(P[i])===0)return true;return false;}
function hasBody(m){return m!=='GET'&&m!=='HEAD'&&m!=='OPTIONS';}
function put(d,b){var o=w.wdobject;if(!o||typeof o.aliceProxyBody!=='function')return null;
var id='p'+new Date().getTime().toString(36)+'_'+(++seq)+'_'+Math.floor(Math.random()*1e9).toString(36);
try{var r=b?o.aliceProxyBody(id,d,'base64'):o.aliceProxyBody(id,d);return r===true||r==='true'?id:null;}catch(e){return null;}}
function b64(v){var u=new Uint8Array(v.buffer||v,v.byteOffset||0,v.byteLength),s='',i;
for(i=0;i<u.length;i+=32768)s+=String.fromCharCode.apply(null,u.subarray(i,i+32768));return w.btoa(s);}
function sync(b){if(b===null||b===undefined)return{d:''};if(typeof b==='string')return{d:b};
if(typeof URLSearchParams!=='undefined'&&b instanceof URLSearchParams)return{d:String(b)};
if(typeof ArrayBuffer!=='undefined'&&(b instanceof ArrayBuffer||(ArrayBuffer.isView&&ArrayBuffer.isView(b))))return{d:b64(b),b:true};
return null;}
function copy(s,h){var i,k;if(!s)return;
if(s instanceof Array){for(i=0;i<s.length;i++)h[s[i][0]]=s[i][1];return;}
if(typeof s.forEach==='function'){s.forEach(function(v,n){h[n]=v;});return;}
for(k in s)if(Object.prototype.hasOwnProperty.call(s,k))h[k]=s[k];}
function withId(init,base,id){var o={},h={},k;if(init)for(k in init)o[k]=init[k];
copy(init&&init.headers!==undefined?init.headers:base,h);h[H]=id;o.headers=h;return o;}
var F=w.fetch;if(typeof F==='function')w.fetch=function(input,init){var a=arguments;
try{var R=typeof Request!=='undefined'&&input instanceof Request,m=String((init&&init.method)||(R?input.method:'GET')).toUpperCase();
if(!hasBody(m)||!matched(R?input.url:input))return F.apply(w,a);
if(!R||(init&&init.body!==null&&init.body!==undefined)){var e=sync(init&&init.body);
if(e){var id=put(e.d,e.b);return id?F.call(w,input,withId(init,R?input.headers:null,id)):F.apply(w,a);}}
var q=new Request(input,init);
return q.clone().arrayBuffer().then(function(v){var id=put(b64(v),true);if(!id)return F.call(w,q);
var h=new Headers(q.headers);h.set(H,id);return F.call(w,new Request(q,{headers:h}));});
}catch(x){return F.apply(w,a);}};
var X=w.XMLHttpRequest;if(X&&X.prototype){var O=X.prototype.open,S=X.prototype.send;
X.prototype.open=function(m,u){try{this.__aliceProxy=matched(u)?String(m||'GET').toUpperCase():null;}catch(x){this.__aliceProxy=null;}
return O.apply(this,arguments);};
X.prototype.send=function(b){var m=this.__aliceProxy,self=this;this.__aliceProxy=null;
if(!m||!hasBody(m))return S.apply(this,arguments);
try{var e=sync(b);if(e){var id=put(e.d,e.b);if(id)this.setRequestHeader(H,id);return S.apply(this,arguments);}
var r=new Response(b),t=r.headers.get('content-type');
r.arrayBuffer().then(function(v){var id=put(b64(v),true);
if(id){self.setRequestHeader(H,id);if(t)self.setRequestHeader('Content-Type',t);S.call(self,v);}else S.call(self,b);},
function(){S.call(self,b);});}catch(x){return S.apply(this,arguments);}};}
})(window);
""".trim().replace("\n", "")

    /**
     * A whitespace must follow the tag name, so "<header>" does not match.
     */
    private val headRegex = Regex("<head(?:\\s[^>]*)?>", RegexOption.IGNORE_CASE)
    private val htmlRegex = Regex("<html(?:\\s[^>]*)?>", RegexOption.IGNORE_CASE)

    /** 把拦截脚本注入到页面 html 的 `<head>`（无 head 则 `<html>` 之后），其余原样。 */
    @JvmStatic
    fun injectScript(html: String): String {
        val tag = "<script>${script}</script>"
        // The script goes right after the first opening tag's ">", so "<html><head><title>"
        // becomes "<html><head><script>…</script><title>". With neither tag present, it is
        // prepended to the whole document.
        val match = headRegex.find(html) ?: htmlRegex.find(html) ?: return tag + html
        return html.substring(0, match.range.last + 1) + tag + html.substring(match.range.last + 1)
    }
}

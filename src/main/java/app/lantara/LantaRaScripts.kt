/*
 * Supplies a JavaScript snippet that wraps the page's window.wdobject, so opening and closing
 * meeting video goes through the native openLantaRaJson and closeLantaRaJson calls. The snippet
 * keeps shared page state: the active request, its video element, a pending picture-in-picture
 * button and a block on one video. The open and close wrappers set this state, and the native
 * state callback window.__wdLantaRaState clears it. The snippet must run after wdobject is
 * registered, and the native side must report state changes through __wdLantaRaState for that
 * state to reset.
 */
package app.lantara

import com.selmetix.log.log1.Logger

/**
 * 文件用途：维护注入 WebView 的会议视频原生接管脚本。
 * 核心方法：覆写 wdobject 的会议视频打开、关闭能力，原生回调触发状态事件。
 * 依赖关系：依赖已注册的 window.wdobject 原生 WebView 对象。
 */
object LantaRaScripts {
    private const val TAG = "windinfo.android.bussiness.alice.lantara.LantaRaScripts"

    /**
     * The snippet exits early when wdobject lacks the two native functions or has already been
     * wrapped (the __wdAndroid marker), so a second injection returns without wrapping again. open
     * and close pass a string payload to native and succeed only on a strict true. Capture-phase
     * click, play and pause listeners keep the web video quiet while a non-inline native player
     * owns playback. A picture-in-picture click during inlineFullscreen is swallowed, turned into
     * a close, and replayed once the matching closed state arrives.
     */
    val script: String?
        get() {
            // Worked timing: closing a playing inlineFullscreen request at time t sets
            // rotationUntil to t + 1900 ms. If a later non-inline request then ends paused at t +
            // 400, the video is paused and becomes blockedVideo. Its pause events are swallowed
            // until a timer 1500 ms later clears blockedUntil and dispatches a synthetic pause.
            // Its play events stay blocked until a play-button or stage click, or a hashchange,
            // clears the block.
            return try {
                """
            (function(){
              var o=window.wdobject;
              if(!o||typeof o.openLantaRaJson!=='function'||typeof o.closeLantaRaJson!=='function')return;
              if(o.openLantaRa&&o.openLantaRa.__wdAndroid)return;
              var active=null,video=null,pendingButton=null,rotationUntil=0,blockedVideo=null,blockedUntil=0;
              var j=function(p){return typeof p==='string'?p:JSON.stringify(p==null?{}:p);};
              var open=function(p){
                try{
                  var payload=typeof p==='string'?JSON.parse(p):p;
                  var accepted=o.openLantaRaJson(j(p))===true;
                  if(accepted){
                    blockedVideo=null;blockedUntil=0;
                    active=payload;
                    video=typeof document!=='undefined'?document.querySelector('.meeting-player__video'):null;
                    if(payload.mode==='inlineFullscreen'&&payload.playing)rotationUntil=Date.now()+1900;
                  }
                  return accepted;
                }catch(e){return false;}
              };
              var close=function(p){try{
                if(active&&active.mode==='inlineFullscreen'&&!pendingButton&&active.playing)rotationUntil=Date.now()+1900;
                return o.closeLantaRaJson(j(p))===true;
              }catch(e){return false;}};
              window.__wdLantaRaState=function(d){
                var own=active&&d.requestId===active.requestId;
                var nativePlayer=own&&active.mode!=='inlineFullscreen';
                var terminal=d.state==='closed'||d.state==='ended'||d.state==='failed';
                var v=video,b=pendingButton;
                // failed 在旧 H5 中读取原 payload；保持同一对象，把原生最新进度和暂停状态交回去。
                if(nativePlayer&&d.state==='failed'){active.currentTime=d.currentTime;active.playing=d.playing;}
                var stop=nativePlayer&&terminal&&!d.playing;
                if(stop&&v){blockedVideo=v;blockedUntil=rotationUntil;}
                if(stop&&v&&rotationUntil>Date.now()){
                  window.setTimeout(function(){
                    if(blockedVideo===v)blockedUntil=0;
                    if(v.isConnected&&v.paused)v.dispatchEvent(new Event('pause'));
                  },rotationUntil-Date.now());
                }
                if(own&&terminal){active=null;video=null;pendingButton=null;}
                window.dispatchEvent(new CustomEvent('alice:meeting-video-state',{detail:d}));
                // 旧 H5 画中画 closed 无条件续播；关闭窗口或原生暂停还原时按真实状态停下。
                if(stop&&v)v.pause();
                if(own&&terminal&&b&&d.state==='closed')window.setTimeout(function(){if(b.isConnected)b.click();},0);
              };
              if(typeof document!=='undefined'&&document.addEventListener){
                // 当前 H5 在横屏中点画中画只会关闭旧请求；等 closed 清理完成后重放同一次点击。
                document.addEventListener('click',function(e){
                  var target=e.target;
                  var playButton=target&&target.closest?target.closest('button.meeting-player__play'):null;
                  var stageClick=target&&target.closest&&target.closest('.meeting-player__stage')&&
                    !target.closest('button,input,.meeting-player__controls');
                  if((playButton||stageClick)&&blockedVideo){
                    var stoppedVideo=blockedVideo;blockedVideo=null;blockedUntil=0;
                    window.setTimeout(function(){if(stoppedVideo.isConnected&&stoppedVideo.paused)stoppedVideo.play();},0);
                  }
                  if(!active||active.mode!=='inlineFullscreen'||pendingButton)return;
                  var b=e.target&&e.target.closest?e.target.closest('button.meeting-player__presentation'):null;
                  if(!b||!/画中画|picture.?in.?picture/i.test(b.getAttribute('aria-label')||''))return;
                  pendingButton=b;e.preventDefault();e.stopImmediatePropagation();close({requestId:active.requestId});
                },true);
                // 原生接管期间，阻止横屏续播保护或页面恢复把网页视频再次播放，避免双重声音。
                var guard=function(e){
                  if((active&&active.mode!=='inlineFullscreen'&&e.target===video)||
                     (e.target===blockedVideo&&(e.type==='play'||Date.now()<blockedUntil))){
                    e.stopImmediatePropagation();if(e.type==='play')e.target.pause();
                  }
                };
                document.addEventListener('play',guard,true);
                document.addEventListener('pause',guard,true);
              }
              if(window.addEventListener)window.addEventListener('hashchange',function(){blockedVideo=null;blockedUntil=0;});
              open.__wdAndroid=true;o.openLantaRa=open;o.closeLantaRa=close;
            })();
            """.trimIndent()
            } catch (error: Throwable) {
                // Any failure is logged and the getter returns null, so callers must handle a null
                // script.
                Logger.getInstance().tryCatchLog(TAG, error)
                null
            }
        }
}

javascript:(function () {
    if (window.yulebao_js) { return; }
    var seq = 0;
    function callbackName(f) {
        if (typeof f !== 'function') { return f || ''; }
        var name = '__yulebao_js_cb' + (++seq);
        window[name] = function (r) { delete window[name]; f(r); };
        return name;
    }
    function call(method, args, ok, error) {
        var params = [];
        for (var i = 0; args && i < args.length; i++) { params.push(String(args[i])); }
        prompt('', 'yulebao://yulebao_js/' + method + '?' + JSON.stringify({
            params: params, callbackOk: callbackName(ok), callbackError: callbackName(error)
        }));
    }
    var api = { call: call };
    ['existMethod', 'setProjectSupport', 'getProjectSupport', 'setWelfareSupport', 'getWelfareSupport',
     'notifyProjectsUpdate', 'notifyWelfaresUpdate', 'regEvent', 'unregEvent', 'refreshView', 'playVideo',
     'launchDialer', 'preventBack', 'transferShareParams', 'setWebTitleVisible', 'getWebTitleHeight',
     'onH5BackPressed', 'regRightButton', 'regTitle'].forEach(function (m) {
        api[m] = function (args, ok, error) { call(m, args, ok, error); };
    });
    window.yulebao_js = api;
})();

/*
 * Builds the family-service endpoint URLs by appending fixed /ec4/v1 paths to a host from
 * ServerHosts. Most getters use ihcHost, but the four private-data getters use pdHost, so those
 * requests can go to a different server. Hosts are read at call time, so
 * ServerHosts.setEnvironment must have run first or the URLs start with "null". getUrl accepts any
 * path and joins it to ihcHost for endpoints with no getter of their own.
 */
package cn.com.broadlink.base;

/**   
 * 文件名称 ：FamilyUrls.java <br>
 * 描述 :所有关于家庭的请求url<br>
 */
public final class FamilyUrls {

    /**
     * 获取所有家庭基本信息:/ec4/v1/user/getbasefamilylist
     */
    public static final String getBaseFamilyListUrl() {
        // The result is rebuilt on each call, so it tracks the environment in effect at that
        // moment.
        return ServerHosts.ihcHost + "/ec4/v1/user/getbasefamilylist";
    }

    /**
     * 获取家庭下模块信息:/ec4/v1/family/getallinfo
     */
    public static final String getAllInfoUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/family/getallinfo";
    }

    /**
     * 修改家庭信息:/ec4/v1/family/modifyinfo
     */
    public static final String modifyFamilyInfoUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/family/modifyinfo";
    }

    /**
     * 修改默认家庭:/ec4/v1/family/default
     */
    public static final String getDefaultFamilyUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/family/default";
    }

    /**
     * 添加模块:/ec4/v1/module/add
     */
    public static final String addModuleUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/module/add";
    }

    /**
     * 删除模块:/ec4/v1/module/del
     */
    public static final String deleteModuleUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/module/del";
    }

    /**
     * 移动模块:/ec4/v1/module/movemodule
     */
    public static final String moveModuleUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/module/movemodule";
    }

    /**
     * 删除家庭:/ec4/v1/family/del
     */
    public static final String deleteFamilyUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/family/del";
    }

    /**
     * 修改模块顺序和名称:/ec4/v1/module/modify
     */
    public static final String modifyModuleUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/module/modify";
    }

    /**
     * 管理房间: /ec4/v1/room/manage
     */
    public static final String getRoomManageUrl() {
        return ServerHosts.ihcHost + "/ec4/v1/room/manage";
    }

    /**
     * 查询私有数据: /ec4/v1/family/privatedata/query
     */
    public static final String queryPrivateDataUrl() {
        // Built on pdHost, not ihcHost; this getter and the three that follow share that host.
        return ServerHosts.pdHost + "/ec4/v1/family/privatedata/query";
    }

    /**
     * 从服务器获取私有数据id:/ec4/v1/family/privatedata/getid
     */
    public static final String getPrivateDataIdUrl() {
        return ServerHosts.pdHost + "/ec4/v1/family/privatedata/getid";
    }

    /**
     * 更新私有数据:/ec4/v1/family/privatedata/update
     */
    public static final String updatePrivateDataUrl() {
        return ServerHosts.pdHost + "/ec4/v1/family/privatedata/update";
    }

    /**
     * 删除私有数据:/ec4/v1/family/privatedata/del
     */
    public static final String deletePrivateDataUrl() {
        return ServerHosts.pdHost + "/ec4/v1/family/privatedata/del";
    }

    /**
     * 发送通用请求:/ec4/v1/common/api
     */
    public static final String getCommonApiUrl() {
        // Shares ihcHost with the family and module getters; only the appended path differs.
        return ServerHosts.ihcHost + "/ec4/v1/common/api";
    }
    
    /**
     * Joins with no separator or check, so method must start with a slash; for example
     * "/ec4/v1/family/del" gives the same URL as deleteFamilyUrl().
     */
    public static String getUrl(String method) {
        return ServerHosts.ihcHost + method;
    }
}

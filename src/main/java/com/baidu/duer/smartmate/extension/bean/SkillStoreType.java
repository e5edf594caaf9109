package com.baidu.duer.smartmate.extension.bean;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * Skill Store pages and their addresses.
 */
@NotProguard
public enum SkillStoreType {
    MAIN("https://dueros.baidu.com/skills/skill-store/main/main#/"),
    HOT("https://dueros.baidu.com/skills/skill-store/main/main#/hot"),
    LATEST("https://dueros.baidu.com/skills/skill-store/main/main#/latest"),
    MY("https://dueros.baidu.com/skills/skill-store/main/main#/my"),
    CATEGORY("https://dueros.baidu.com/skills/skill-store/main/main#/category"),
    FUN("https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/1"),
    NEWS("https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/2"),
    LIFE("https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/4"),
    SMARTHOME("https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/5"),
    TOOLS("https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/6"),
    RESOURCE("https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/7"),
    GAMES("https://dueros.baidu.com/skills/skill-store/main/main#/skilllist/37");

    private final String url;

    SkillStoreType(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

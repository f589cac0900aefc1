/*
 * Three-level tree of data: the top object holds mulu, id and a list of ZhangsBean; each
 * ZhangsBean holds an int zhang and a list of ContentsBean, each with content and jie strings.
 * Every level implements Serializable because Java serialization fails on any object in the graph
 * that does not. Both lists are null until set.
 */
package com.belsatra.futuremail.bean;

import java.io.Serializable;
import java.util.List;

public class ShengJingBean implements Serializable {

    private String mulu;
    private int id;
    private List<ZhangsBean> zhangs;

    public String getMulu() {
        return mulu;
    }

    public void setMulu(String mulu) {
        this.mulu = mulu;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ZhangsBean> getZhangs() {
        return zhangs;
    }

    public void setZhangs(List<ZhangsBean> zhangs) {
        this.zhangs = zhangs;
    }

    /**
     * Declared static, so instances hold no reference to an outer object and can be created and
     * serialized on their own.
     */
    public static  class ZhangsBean implements Serializable{

        private int zhang;
        private List<ContentsBean> contents;

        public int getZhang() {
            return zhang;
        }

        public void setZhang(int zhang) {
            this.zhang = zhang;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        public  static class ContentsBean implements Serializable{

            private String content;
            private String jie;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getJie() {
                return jie;
            }

            public void setJie(String jie) {
                this.jie = jie;
            }
        }
    }
}

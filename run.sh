#!/usr/bin/env bash
# ./run.sh test        编译并运行全部测试
# ./run.sh MainFrame   启动 com.tf.app.MainFrame (带U-KEY检查)
# ./run.sh App         启动旧入口 com.altenix.App
# 程序根目录为 app/ (git忽略): bin/ 为编译后的classes, natives/ 为JCEF本地库,
# Fonts/ 为制票字体, data/ 为数据, log/ 为浏览器日志。
set -e
cd "$(dirname "$0")"

# 制票模板使用的中文字体 (Debian fonts-wqy-zenhei, 以 "wqy-zenhei.ttc,0" 引用)
font=/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc
if [ ! -f "$font" ]; then
    apt-get update -qq && apt-get install -y -qq fonts-wqy-zenhei
fi

case "$1" in
    test)
        # 界面测试(U-KEY对话框、文件选择框)需要显示器, 没有时用 Xvfb
        if [ -z "$DISPLAY" ]; then
            command -v Xvfb > /dev/null || { apt-get update -qq && apt-get install -y -qq xvfb; }
            Xvfb :97 -screen 0 1280x1024x24 > /dev/null 2>&1 &
            trap 'kill $!' EXIT
            export DISPLAY=:97
            sleep 1
        fi
        mvn -B test
        exit ;;
    App) main=com.altenix.App ;;
    MainFrame|"") main=com.tf.app.MainFrame ;;
    *) echo "usage: $0 [test|MainFrame|App]"; exit 2 ;;
esac
root="$PWD/app"

mvn -q -B -Papp -DskipTests package

# JCEF本地库: 从 jcef-natives-linux-arm64 的jar中解出tar.gz
if [ ! -f "$root/natives/libcef.so" ]; then
    mkdir -p "$root/natives"
    unzip -p target/natives/jcef-natives-linux-arm64-*.jar '*.tar.gz' | tar -xz -C "$root/natives"
fi
mkdir -p "$root/Fonts"
ln -sf "$font" "$root/Fonts/wqy-zenhei.ttc"

# 页面地址相对于 classes 目录的上一级, 所以 classes 放在 app/bin/
rm -rf "$root/bin"
cp -r target/classes "$root/bin"

JAVA_HOME="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}"
export LD_LIBRARY_PATH="$JAVA_HOME/lib"
# easyexcel 2.1.2 的模板填充用 cglib, Java 17 下需要开放 java.lang
exec java --add-opens java.base/java.lang=ALL-UNNAMED -Djava.library.path="$root/natives" -cp "$root/bin:target/lib/*" "$main" "$root"

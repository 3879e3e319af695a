#!/usr/bin/env python3
"""Rewrites the unpacked AARs' res/ folders so that Debian's aapt v1 (framework-res API 29) links
them. Applied to the copies under target/aar only.

usage: python3 tools/patch_res.py FRAMEWORK_ATTRS_FILE RES_DIR...
"""
import os, re, shutil, sys


def known_attrs(path):
    return set(l.strip() for l in open(path) if l.strip())


def patch_values(src, known, macros):
    src = re.sub(r"<!--.*?-->", "", src, flags=re.S)
    # 1. <id name="x"/> shorthand
    src = re.sub(r"<id\s+name=", '<item type="id" name=', src)
    # 3. macros: drop definitions (their values were collected beforehand)
    src = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", src, flags=re.S)
    # 6. fractions held in <dimen>
    src = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>\s*([0-9.]+%p?)\s*</dimen>",
                 r'<item name="\1" type="dimen" format="fraction">\2</item>', src)

    # 2. and 4. styleables
    def styleable(m):
        seen, out = {}, []
        for attr in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), flags=re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            defines = "format=" in a or "</attr>" in a
            if name in seen:
                # keep one: the one that defines the attribute, if any
                if defines and not name.startswith("android:") and "format=" not in out[seen[name]]:
                    out[seen[name]] = a
                continue
            seen[name] = len(out)
            if name.startswith("android:"):
                if name[8:] in known:
                    a = f'<attr name="{name}"/>'
                else:
                    a = f'<attr name="android_{name[8:]}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>'
            out.append(a)
        return m.group(1) + "\n".join(out) + m.group(3)

    src = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", styleable, src, flags=re.S)
    # 4. style items on unknown framework attributes
    src = re.sub(r"<item\s+name=\"android:([A-Za-z_]+)\"[^>]*?(?:/>|>.*?</item>)",
                 lambda m: m.group(0) if m.group(1) in known else "", src, flags=re.S)
    return inline_macros(src, macros)


def inline_macros(src, macros):
    for _ in range(5):
        if "@macro/" not in src:
            break
        src = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), src)
    return src


def patch_xml(src, known, macros):
    # 4. unknown framework attributes on elements
    src = re.sub(r"\s+android:([A-Za-z_]+)=\"[^\"]*\"",
                 lambda m: m.group(0) if m.group(1) in known else "", src)
    # 5. forward @id references
    src = src.replace('"@id/', '"@+id/')
    return inline_macros(src, macros)


def main():
    known = known_attrs(sys.argv[1])
    for res in sys.argv[2:]:
        for d in os.listdir(res):
            m = re.search(r"-v(\d+)", d)
            if m and int(m.group(1)) >= 30:
                shutil.rmtree(os.path.join(res, d))
        macros = {}
        for d in os.listdir(res):
            if d.startswith("values"):
                for f in os.listdir(os.path.join(res, d)):
                    src = open(os.path.join(res, d, f), encoding="utf-8").read()
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", src, flags=re.S):
                        macros[m.group(1)] = m.group(2).strip()
        for d in os.listdir(res):
            for f in os.listdir(os.path.join(res, d)):
                p = os.path.join(res, d, f)
                if not f.endswith(".xml"):
                    continue
                src = open(p, encoding="utf-8").read()
                new = patch_values(src, known, macros) if d.startswith("values") else patch_xml(src, known, macros)
                if new != src:
                    open(p, "w", encoding="utf-8").write(new)


if __name__ == "__main__":
    main()

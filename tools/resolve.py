#!/usr/bin/env python3
"""Gradle-like dependency resolver: reads roots (group:artifact:version per line), walks the
POMs (fetched into ~/.m2 by Maven), keeps the highest version of each module, and writes the
flat list between the LOCK markers of pom.xml, every entry with `<exclusions>*:*`.
Maven's own resolution fails on these Gradle-made POMs (range conflicts, AARs declared as jars).

usage: python3 tools/resolve.py roots.txt pom.xml [--skip group:artifact-glob ...]
"""
import fnmatch, os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")


def fetch(coords):
    """Downloads the POMs of the given (g, a, v) into the local repository, in one Maven run."""
    coords = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not coords:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    f'<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version>'
                    f'<dependencies>{deps}</dependencies></project>')
        r = subprocess.run(["mvn", "-B", "-q", "dependency:resolve", "-f", os.path.join(d, "pom.xml")],
                           capture_output=True, text=True)
    if r.returncode != 0 and len(coords) > 1:
        for c in coords:
            fetch([c])


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


class Pom:
    cache = {}

    @classmethod
    def load(cls, g, a, v):
        key = (g, a, v)
        if key not in cls.cache:
            if not os.path.exists(pom_path(g, a, v)):
                fetch([key])
            cls.cache[key] = Pom(g, a, v) if os.path.exists(pom_path(g, a, v)) else None
        return cls.cache[key]

    def __init__(self, g, a, v):
        root = ET.parse(pom_path(g, a, v)).getroot()
        self.packaging = text(root, "packaging") or "jar"
        self.props = {"project.version": v, "project.groupId": g, "pom.version": v,
                      "project.artifactId": a}
        self.managed = {}
        parent = root.find(NS + "parent")
        if parent is not None:
            p = Pom.load(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
            if p:
                self.props.update({k: val for k, val in p.props.items() if not k.startswith("project.")})
                self.props["project.parent.version"] = p.props["project.version"]
                self.managed.update(p.managed)
        props = root.find(NS + "properties")
        if props is not None:
            for e in props:
                self.props[e.tag.replace(NS, "")] = (e.text or "").strip()
        dm = root.find(f"{NS}dependencyManagement/{NS}dependencies")
        if dm is not None:
            for d in dm.findall(NS + "dependency"):
                dg, da, dv = (self.sub(text(d, t)) for t in ("groupId", "artifactId", "version"))
                if text(d, "scope") == "import":
                    bom = Pom.load(dg, da, dv)
                    if bom:
                        for k, val in bom.managed.items():
                            self.managed.setdefault(k, val)
                else:
                    self.managed[(dg, da)] = dv
        self.deps = []
        ds = root.find(f"{NS}dependencies")
        if ds is not None:
            for d in ds.findall(NS + "dependency"):
                if text(d, "scope") in ("test", "provided", "system", "import") or text(d, "optional") == "true":
                    continue
                dg, da = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
                dv = self.sub(text(d, "version")) or self.managed.get((dg, da))
                if dv:
                    self.deps.append((dg, da, plain_version(dv), text(d, "type")))

    def sub(self, s):
        for _ in range(5):
            if not s or "${" not in s:
                break
            s = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s


def plain_version(v):
    """[1.7.0,1.7.0] or [1.2,) -> the lower bound; a plain version stays."""
    m = re.match(r"^[\[(]([^,\])]*)", v)
    return m.group(1).strip() if m else v


def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (1, 0, p) for p in re.split(r"[.\-]", v)]


def newer(a, b):
    ka, kb = vkey(a), vkey(b)
    return ka > kb


def main():
    roots_file, pom_file = sys.argv[1], sys.argv[2]
    skip = sys.argv[sys.argv.index("--skip") + 1:] if "--skip" in sys.argv else []
    skipped = lambda g, a: any(fnmatch.fnmatch(f"{g}:{a}", s) for s in skip)
    roots = [l.split() [0].split(":") for l in open(roots_file) if l.strip() and not l.startswith("#")]
    selected, types, order = {}, {}, []
    fetch([tuple(r) for r in roots])
    pending = [(g, a, v, None) for g, a, v in roots]
    while pending:
        fetch([(g, a, v) for g, a, v, _ in pending if not skipped(g, a)])
        nxt = []
        for g, a, v, t in pending:
            if skipped(g, a):
                continue
            if t:
                types.setdefault((g, a), t)
            if (g, a) in selected and not newer(v, selected[(g, a)]):
                continue
            pom = Pom.load(g, a, v)
            if pom is None:
                print(f"missing POM {g}:{a}:{v}", file=sys.stderr)
                continue
            if (g, a) not in selected:
                order.append((g, a))
            selected[(g, a)] = v
            if pom.packaging in ("aar", "pom"):
                types[(g, a)] = pom.packaging
            nxt.extend(pom.deps)
        pending = nxt
    entries = []
    for g, a in order:
        v = selected[(g, a)]
        t = types.get((g, a), "jar")
        t = "jar" if t == "bundle" else t
        if t == "pom":
            continue
        entries.append(
            f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            + (f"<type>{t}</type>" if t != "jar" else "")
            + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    src = open(pom_file).read()
    src = re.sub(r"(<!-- LOCK-BEGIN -->\n).*?(\s*<!-- LOCK-END -->)",
                 lambda m: m.group(1) + "\n".join(entries) + m.group(2), src, flags=re.S)
    open(pom_file, "w").write(src)
    print(f"{len(entries)} entries", file=sys.stderr)


if __name__ == "__main__":
    main()
